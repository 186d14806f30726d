package com.ixtetor.ui.listviewfilter;

/**
 * Orders names alphabetically, ignoring case.
 */
public class NameComparator extends ItemComparator {
}
