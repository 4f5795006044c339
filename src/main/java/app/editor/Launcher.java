/*
 * Runnable that builds a new MainWindow and makes it visible.
 */
package app.editor;

class Launcher implements Runnable {
  @Override
  public void run() {
    new MainWindow().setVisible(true);
  }
}
