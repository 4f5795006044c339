/*
 * Extends IOException so it can leave PatternStream.write; the message is the match start in
 * decimal, search its filter.
 */
package app.editor;

import java.io.IOException;

class MatchFoundException 
  extends IOException 
{
  
  final ContainsFilter search;
  
  public MatchFoundException(ContainsFilter search, String message) {
    super(message);
    this.search = search;
  }
  
  public MatchFoundException(ContainsFilter search, long position) {
    super(String.valueOf(position));
    this.search = search;
  }
}
