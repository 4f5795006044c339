package app.editor;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Tracks one candidate match of the pattern beginning at a fixed stream offset.
 */
class SequenceMatcher 
  extends OutputStream
{
  protected long start = -1;
  protected int index = 0;
  protected byte[] pattern = null;
  protected boolean done = false;
  
  final PatternStream owner;
  
  SequenceMatcher(PatternStream owner, byte[] pattern, long start) {
    super();
    this.owner = owner;
    this.start = start;
    this.pattern = pattern;
  }
  
  @Override
  public void write(int cInt) throws IOException {
    // After completion further bytes are ignored rather than reported again.
    if (done)
      return;
		
    if (pattern == null)
      throw new IOException("NULL match array");
    if (pattern.length == 0)
      throw new IOException("Empty match array");
    if (index >= pattern.length)
      throw new IOException("No match");
		
    // Only the low eight bits of the argument count, as OutputStream's write takes them.
    if ((cInt & 0xff) != (pattern[index] & 0xff))
      throw new IOException("No match");
    index++;
    // A one-byte pattern completes on its first write, which PatternStream reports as a match.
    if (index >= pattern.length) {
      done = true;
      throw new MatchCompleteException(owner, start);
    }
  }
  
  public long getStart() {
    return start;
  }
}
