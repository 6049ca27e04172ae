package com.baidu.mapapi.search.core;

/**
 * Stand-in for the Baidu search SDK's SearchResult: the error code every search answer carries.
 * The stand-in searches answer NO_ERROR, or RESULT_NOT_FOUND when the place list has nothing.
 */
public class SearchResult {
    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
