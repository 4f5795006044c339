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
		
    // Compares the int argument with a signed byte, so pattern bytes above 127 never match a write
    // of 128 to 255.
    if (cInt != (int)pattern[index])
      throw new IOException("No match");
    index++;
    // A one-byte pattern completes on its first write; PatternStream feeds that write outside its
    // try, so it escapes as MatchCompleteException.
    if (index >= pattern.length) {
      done = true;
      throw new MatchCompleteException(owner, start);
    }
  }
  
  public long getStart() {
    return start;
  }
}
