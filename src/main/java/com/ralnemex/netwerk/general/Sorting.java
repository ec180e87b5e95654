/*
 * Sorts an ArrayList in place, in ascending order, with a recursive quicksort that takes the
 * middle element of each range as its pivot. One variant compares elements as Strings and the
 * other as Comparable. Both public methods sort the whole list and catch every exception. A list
 * holding null or mutually incomparable elements is therefore left partly sorted, with only a
 * message and a stack trace on stderr.
 */
package com.ralnemex.netwerk.general;

import java.util.ArrayList;

public class Sorting {

    private static void QuickSortStringArrayList(ArrayList aStringArrayList, int lo0, int hi0) throws Exception
    {
        int lo = lo0;
        int hi = hi0;
        // Ranges of zero or one element stop here; an empty list arrives as lo0=0, hi0=-1. Example
        // [c,a,b]: the pivot is a, lo stays 0 and hi drops to 1, so a swap gives [a,c,b] with
        // lo=1, hi=0. Only the right part 1..2 recurses, and a swap there gives [a,b,c].
        if (hi0 > lo0)
        {
        	String pivot = new String ((String) aStringArrayList.get((lo0 + hi0) / 2));
            while (lo <= hi)
            {
                while ((lo < hi0) && ( ((String)aStringArrayList.get(lo)).compareTo(pivot) <0) )  lo++;
                while ((hi > lo0) && ( ((String)aStringArrayList.get(hi)).compareTo(pivot) >0) )  hi--;

                // Elements equal to the pivot are swapped too, so both scans stop on them. The
                // bounds lo < hi0 and hi > lo0 keep each scan inside the range.
                if (lo <= hi)
                {
                    swap(aStringArrayList, lo, hi);
                    lo++;
                    hi--;
                }
            }

            if (lo0 < hi)
            QuickSortStringArrayList(aStringArrayList, lo0, hi );

            if (lo < hi0)
            QuickSortStringArrayList( aStringArrayList, lo, hi0 );

        }
    }

    private static void QuickSortComparableArrayList(ArrayList aArrayList, int lo0, int hi0) throws Exception
    {
        int lo = lo0;
        int hi = hi0;
        if (hi0 > lo0)
        {
            // The pivot is held as a value, so swaps that move its slot don't change what is
            // compared against.
            Comparable pivot = (Comparable) aArrayList.get((lo0 + hi0) / 2);
            while (lo <= hi)
            {
                while ((lo < hi0) && ( ((Comparable)aArrayList.get(lo)).compareTo(pivot) <0) )  lo++;
                while ((hi > lo0) && ( ((Comparable)aArrayList.get(hi)).compareTo(pivot) >0) )  hi--;

                if (lo <= hi)
                {
                    swap(aArrayList, lo, hi);
                    lo++;
                    hi--;
                }
            }

            if (lo0 < hi)
            QuickSortComparableArrayList(aArrayList, lo0, hi );

            if (lo < hi0)
            QuickSortComparableArrayList( aArrayList, lo, hi0 );

        }
    }

    private static void swap(ArrayList aStringArrayList, int x, int y)
    {
      Object temp  = aStringArrayList.get(x);
      aStringArrayList.set(x, aStringArrayList.get(y));
      aStringArrayList.set(y, temp);
    }

    public static void quickSortStringArrayList(ArrayList aStringArrayList)
    {
        try {
          QuickSortStringArrayList(aStringArrayList, 0, aStringArrayList.size()-1);
        }
        catch(Exception e) {
        	System.err.println("Exception while sorting arraylist!");
        	System.err.println(e.getMessage());
        	e.printStackTrace();
        }
    }
    
    public static void quickSortComparableArrayList(ArrayList aArrayList)
    {
        try {
          QuickSortComparableArrayList(aArrayList, 0, aArrayList.size()-1);
        }
        catch(Exception e) {
        	System.err.println("Exception while sorting arraylist!");
        	System.err.println(e.getMessage());
        	e.printStackTrace();
        }
    }
}
