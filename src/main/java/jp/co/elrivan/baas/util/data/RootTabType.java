/*
 * The four kinds of root tab: property list, request list, my page and search.
 */
package jp.co.elrivan.baas.util.data;

public enum  RootTabType {
    PROPERTY_LIST,
    REQUEST_LIST,
    MY_PAGE,
    SEARCH
}
