package app.editor;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Accepts a file whose content holds the text. The content is copied into a PatternStream, which
 * stops the copy at the first match with a MatchFoundException; its position goes to the visitor.
 */
class ContainsFilter 
  implements SearchFilter 
{
  protected String text = null;
  protected boolean ignoreCase = true;

  final ContainsPanel panel;

  /**
   * Content and search text both go through the default charset, so their bytes compare in one
   * encoding.
   */
  ContainsFilter(ContainsPanel panel, String text, boolean ignoreCase) {
    this.panel = panel;
    this.text = text;
    this.ignoreCase = ignoreCase;
  }

  @Override
  public boolean accept(File f, SearchVisitor sc) {
    String content;
    String locator;

    if (f == null)
      return false;
    // Empty or null text accepts every file, as NameFilter does.
    if (text == null || text.length() == 0)
      return true;
    try {
      content = new String(Files.readAllBytes(f.toPath()));
      locator = text;
      // Both sides are lowercased for the match; the visitor still gets the original text's
      // length.
      if (ignoreCase) {
        content = content.toLowerCase();
        locator = locator.toLowerCase();
      }
      PatternStream stream = new PatternStream(this, locator.getBytes());
      stream.write(content.getBytes());
      stream.close();
    } catch (MatchFoundException found) {
      // The exception message holds the match position as a decimal number.
      return sc.visit(this, f, Long.parseLong(found.getMessage()), text.length());
    } catch (IOException ex) {
      System.err.println("exception ContainsFilter");
      System.err.println(ex.toString());
    }
    // Reached when no match was found or the file could not be read.
    return false;
  }
}
