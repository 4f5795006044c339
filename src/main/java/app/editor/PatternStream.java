/*
 * Scans the bytes written to it for a locator sequence and reports where each occurrence starts by
 * throwing MatchFoundException. Every byte equal to the first locator byte starts a new
 * SequenceMatcher, so overlapping candidates run side by side. Matchers that fail or complete are
 * removed, and position counts the bytes written so far.
 */
package app.editor;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

class PatternStream 
  extends OutputStream
{
  protected byte[] locator = null;
  protected Vector matchers = new Vector();
  protected long position = 0;
  
  
  final ContainsFilter search;
  
  PatternStream(ContainsFilter search, byte[] locator) {
    super();
    this.search = search;
    this.locator = locator;
  }
    
  @Override
  public void write(int cInt) throws IOException {
    long startPosition = -1;
    SequenceMatcher matcher;
    int i;
		
    if (locator == null)
      throw new IOException("NULL locator array");
    if (locator.length == 0)
      throw new IOException("Empty locator array");
		
    // a possible match starts at every occurrence of the first locator byte; its first byte is
    // fed by the loop below, like every other matcher's
    if ((cInt & 0xff) == (locator[0] & 0xff))
      matchers.addElement(new SequenceMatcher(this, locator, position));
		
    // Walking backwards lets removeElementAt drop the current matcher without skipping the next
    // one.
    for (i = matchers.size()-1; i >= 0; i--) {
      matcher = (SequenceMatcher)matchers.elementAt(i);
      try {
	matcher.write(cInt);
      } catch (MatchCompleteException mce) {
	startPosition = matcher.getStart();
	matchers.removeElementAt(i);
      } catch (IOException ioe) {
	matchers.removeElementAt(i);
      }
    }
		
    // The counter advances before the throw, so the next write gets the right offset; with locator
    // "ab", writing 'x', 'a', 'b' throws with 1 on the third write.
    position++;
    if (startPosition >= 0)
      throw new MatchFoundException(search, startPosition);
  }
}
