/*
 * Holds three tabs: Name and Content criteria panels and a Found tab that wraps the results list
 * in a scroll pane. FindPanel adds hits through addResult and brings the Found tab forward with
 * selectResults. At the start of each search, buildCriteria clears the results, sizes the results
 * pane and gathers one filter from each tab that can supply one.
 */
package app.editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

class FindTabs extends JTabbedPane {

    protected String nameTitle = "Name";

    protected String contentTitle = "Content";

    protected String foundTitle = "Found";

    protected ResultList resultList = null;

    protected JScrollPane resultScroll = null;

    final FindPanel owner;

    FindTabs (FindPanel owner)
    {
        super();
        this.owner = owner;

        setForeground(Color.black);

        setFont(new Font("Helvetica", Font.BOLD, 10));

        addTab(nameTitle, new NameCriteriaPanel());

        addTab(contentTitle, new ContainsPanel());

        // The list gets the owning panel, which its click listener later uses to show a chosen
        // file.
        JScrollPane scroll = new JScrollPane(resultList = new ResultList(owner));
        resultList.setDoubleBuffered(true);
        scroll.setDoubleBuffered(true);
        addTab(foundTitle, resultScroll = scroll);

    }

    public void addResult (File file)
    {
        ResultList list = resultList;
        if (list != null) {
            list.addFile(file);
        }
    }

    public void selectResults ()
    {
        JScrollPane scroll = resultScroll;
        if (scroll != null) {
            setSelectedComponent(scroll);
        }
    }

    public SearchFilter[] buildCriteria ()
    {
        ResultList list = resultList;
        if (list != null) {
            list.clearResults();
        }

        FindTabs fTab = this;
        JScrollPane scroll = resultScroll;
        Dimension d = scroll.getSize();
        // The fileChooser field is used without a null check; startSearch returns before this
        // point when it is null. The width becomes half the chooser's width and the height is
        // kept, so an 800-pixel chooser gives a 400-pixel pane.
        d.setSize(owner.fileChooser.getWidth() / 2, d.getHeight());
        scroll.setMaximumSize(d);
        scroll.setPreferredSize(d);

        Vector vector = new Vector();

        for (int i = 0; i < fTab.getTabCount(); i++) {
            Component comp = fTab.getComponentAt(i);

            try {
                // The Found scroll pane is no FilterSource, so the cast throws and the catch skips
                // it; a tab whose filter is null adds nothing.
                FilterSource filterSource = (FilterSource) comp;

                SearchFilter filter = filterSource.createFilter();
                if (filter != null) {
                    vector.addElement(filter);
                }
            } catch (Throwable ex) {
            }
        }

        int count = vector.size();

        // Null rather than an empty array tells scanDirectory to skip the walk.
        if (count == 0)
            return null;

        SearchFilter[] criteria = new SearchFilter[count];

        for (int i = 0; i < criteria.length; i++) {
            SearchFilter filter = (SearchFilter) vector.elementAt(i);
            criteria[i] = filter;
        }

        return criteria;
    }

}
