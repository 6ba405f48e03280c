/*
 * Four constants with no fields or methods, in the ordinal order LOAD, FLASH, MORE, OTHER.
 */
package com.pribevan.view.xrecyclerview;

/** Why a list page is loaded: first load, pull-to-refresh, next page, or another full reload. */
public enum LoadType {
    LOAD, FLASH, MORE, OTHER
}
