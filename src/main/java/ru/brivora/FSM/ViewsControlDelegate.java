/*
 * Drives views by arrays of view IDs: shows only the given views, reloads them, or declares the
 * controlled set, which may reject its input with IllegalArgumentException. EMPTY does nothing.
 */
package ru.brivora.FSM;

public interface ViewsControlDelegate {
    void showExclusive(final int[] viewIDs);
    void reloadViews(final int[] viewIDs);
    void prepareControlledViewsSet(int[] viewIDs) throws IllegalArgumentException;

    ViewsControlDelegate EMPTY = new ViewsControlDelegate() {
        @Override
        public void showExclusive(int[] viewIDs) {

        }

        @Override
        public void reloadViews(int[] viewIDs) {

        }

        @Override
        public void prepareControlledViewsSet(int[] viewIDs) throws IllegalArgumentException {

        }
    };
}
