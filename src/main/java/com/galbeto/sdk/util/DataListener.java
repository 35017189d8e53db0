/*
 * Callback through which a DataLoader reports each newly loaded value.
 */
package com.galbeto.sdk.util;

public interface DataListener<T> {
    void onDataChanged(DataLoader<T> loader, T data, T oldData, T newData);
}
