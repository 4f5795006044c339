/*
 * Builds a Swing panel with a caption, a search field and an ignore-case checkbox (checked by
 * default), stacked vertically. On request it turns their current values into a ContainsFilter.
 */
package app.editor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class ContainsPanel 
  extends JPanel 
  implements FilterSource
{
  protected JTextField searchText = null;
  protected JCheckBox ignoreCase = null;
  
  ContainsPanel() {
    JPanel it;
    JLabel label;
		
    setLayout(new BorderLayout());
		
    it = new JPanel();
    it.setLayout(new BoxLayout(it, BoxLayout.Y_AXIS));
    label = new JLabel("File contains...", JLabel.LEFT);
    label.setForeground(Color.black);
    label.setFont(new Font("Helvetica", Font.PLAIN, 10));
    it.add(label);		
		
    searchText = new JTextField(); 
    searchText.setForeground(Color.black);
    searchText.setFont(new Font("Helvetica", Font.PLAIN, 10));
    it.add(searchText);
		
    ignoreCase = new JCheckBox("ignore case", true);
    ignoreCase.setForeground(Color.black);
    ignoreCase.setFont(new Font("Helvetica", Font.PLAIN, 9));
    it.add(ignoreCase);
		
    // BorderLayout's north region keeps the stacked controls at their preferred height instead of
    // stretching them when the panel grows.
    add(it, BorderLayout.NORTH);
  }
  
  @Override
  public SearchFilter createFilter() {
    // Reads the field and the checkbox when called, and passes this panel along to the filter.
    return new ContainsFilter(this, searchText.getText(), ignoreCase.isSelected());
  }
}
