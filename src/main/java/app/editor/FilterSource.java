/*
 * ContainsPanel and NameCriteriaPanel implement this; each builds a SearchFilter from its current
 * input.
 */
package app.editor;

interface FilterSource {
	SearchFilter createFilter();
}
