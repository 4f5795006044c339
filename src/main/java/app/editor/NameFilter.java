/*
 * Tests a file's name, not its path, against text in one of four modes: contains, equals, starts
 * with or ends with. Case can optionally be ignored. At each call it reads the mode numbers from
 * the panel that created it.
 */
package app.editor;

import java.io.File;

class NameFilter 
  implements SearchFilter 
{
  
  protected String text = null;
  protected int mode = -1;
  protected boolean ignoreCase = true;
  
  final NameCriteriaPanel panel;
  
  NameFilter(NameCriteriaPanel panel, String text, int mode, boolean ignoreCase) {
    this.panel = panel;
    this.text = text;
    this.mode = mode;
    this.ignoreCase = ignoreCase;
  }
  
  @Override
  public boolean accept(File f, SearchVisitor sc) {
    String fname;
		
    // A null file is rejected. Null or empty text and a negative mode both accept every file, so
    // an empty field filters nothing.
    if (f == null)
      return false;
    if (text == null || text.length() == 0)
      return true;
    if (mode < 0)
      return true;
		
    fname = f.getName();
    if (mode == panel.containsMode) {
      if (ignoreCase) {
	// Both sides are lowered before the substring test; for example, "Report.TXT" contains "txt".
	if (fname.toLowerCase().indexOf(text.toLowerCase()) >= 0)
	  return true;
	else
	  return false;
      } else {
	if (fname.indexOf(text) >= 0)
	  return true;
	else
	  return false;
      }
    } else if (mode == panel.isMode) {
      if (ignoreCase) {
	if (fname.equalsIgnoreCase(text))
	  return true;
	else
	  return false;
      } else {
	if (fname.equals(text))
	  return true;
	else
	  return false;
      }
    } else if (mode == panel.startsWithMode) {
      if (ignoreCase) {
	if (fname.toLowerCase().startsWith(text.toLowerCase()))
	  return true;
	else
	  return false;
      } else {
	if (fname.startsWith(text))
	  return true;
	else
	  return false;
      }
    } else if (mode == panel.endsWithMode) {
      if (ignoreCase) {
	// With case ignored, "notes.MD" ends with ".md"; with case kept, it does not.
	if (fname.toLowerCase().endsWith(text.toLowerCase()))
	  return true;
	else
	  return false;
      } else {
	if (fname.endsWith(text))
	  return true;
	else
	  return false;
      }
    } else {
      // An unrecognised mode number accepts the file.
      return true;
    }
  }
}
