/*
 * One test per file; NameFilter, for example, checks only the name.
 */
package app.editor;

import java.io.File;

interface SearchFilter {
	boolean accept(File f, SearchVisitor sc);
}
