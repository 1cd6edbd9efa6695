/*
 * Callback that TabAdapter invokes from notifyDataChanged after its data changes.
 */
package org.daldavex.tabview.widget;

interface DataObserver {
    void onDataChanged();
}
