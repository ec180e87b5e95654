/*
 * Declares an empty public class with no fields or methods.
 */
package com.ralnemex.netwerk.service.pinneberg;

public class StationOverview
{
}
