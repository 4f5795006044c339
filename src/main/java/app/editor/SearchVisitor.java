/*
 * Called with a filter, a file and two longs named pos and len.
 */
package app.editor;

import java.io.File;

interface SearchVisitor {
	boolean visit(SearchFilter sf, File f, long pos, long len); 
}
