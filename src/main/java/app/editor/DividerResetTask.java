package app.editor;

class DividerResetTask implements Runnable
  {
    final MainWindow view;

    DividerResetTask(MainWindow x)
    {
        view = x;
    }
          
  /**
   * Sets the divider to 90 percent of the split pane's size and starts the controller.
   */
  public void run()
  {
    view.mainSplitPane.setDividerLocation( 0.9 );
    view.startController();
  }
}
