package edu.bu.signstream.common.util;

/**
 * The search paths of SignStream; none are set in this program.
 */
public class SearchPaths {
}
