package app.editor;

/**
 * Held by TextPopupListener for a spare popup entry; nothing is called on it.
 */
class SpareHelper {
}
