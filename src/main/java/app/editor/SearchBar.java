/*
 * Lays out the Search button on the left, the folder path in the middle and the "hits/scanned"
 * count on the right.
 */
package app.editor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

class SearchBar extends JPanel {

    protected JLabel pathLabel = null;

    protected JLabel countLabel = null;

    final FindPanel owner;

    SearchBar (FindPanel owner, SearchAction actions, boolean other)
    {
        super();
        this.owner = owner;
        setLayout(new BorderLayout());

        setBorder(BorderFactory.createEmptyBorder(5, 3, 10, 10));

        JButton button = new JButton();
        button.setFont(new Font("Arial", Font.PLAIN, 12));
        // The button gets a new SearchAction that is also stored in owner.searchAction, so
        // startSearch enables and disables the action that this button uses.
        button.setAction(owner.searchAction = new SearchAction(owner, "Search", null));
        button.setFocusable(false);
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        button.setName("searchButton");
        button.setText("Search");
        button.setVerticalTextPosition(SwingConstants.BOTTOM);

        add(button, BorderLayout.WEST);

        JLabel pLabel = new JLabel();
        pLabel.setForeground(Color.black);
        pLabel.setFont(new Font("Arial", Font.PLAIN, 12));
        pLabel.setBorder(BorderFactory.createEmptyBorder(0, 7, 0, 0));
        // Added without a constraint, the label goes to BorderLayout's center and takes the space
        // between the button and the count.
        add(pLabel);
        pathLabel = pLabel;

        JLabel cLabel = new JLabel("", SwingConstants.RIGHT );
        cLabel.setDoubleBuffered(true);
        cLabel.setForeground(Color.black);
        cLabel.setFont(new Font("Helvetica", Font.PLAIN, 9));
        add(cLabel, BorderLayout.EAST);
        countLabel = cLabel;

    }

    public void showPath (File file)
    {
        JLabel label = pathLabel;
        if (label == null)
            return;

        if (file != null) {
            label.setText(file.getAbsolutePath());
        } else {
            // A null folder clears the label.
            label.setText(null);
        }
    }

    public void showCounts (int hits, int scanned)
    {
        JLabel label = countLabel;
        if (label == null)
            return;

        // Shows hits before scanned: 3 hits out of 120 files gives "3/120".
        label.setText(String.valueOf(hits) + "/" + String.valueOf(scanned));
    }

}
