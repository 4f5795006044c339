/*
 * Extends IOException so it can leave OutputStream.write; the message is the start offset in
 * decimal, stream the owning PatternStream.
 */
package app.editor;

import java.io.IOException;

class MatchCompleteException 
  extends IOException 
{
  final PatternStream stream;
  
  public MatchCompleteException(PatternStream stream, String message) {
    super(message);
    this.stream = stream;
  }
  
  public MatchCompleteException(PatternStream stream, long position) {
    super(String.valueOf(position));
    this.stream = stream;
  }
}
