/*
 * Tests SortUtils.quickSort, which reorders an object array in place: ascending for SORT_ASC or
 * true, descending for SORT_DESC or false. The cases cover duplicates, two, one and zero elements,
 * and 500 random arrays compared against Arrays.sort in reverse order.
 */
package com.welvitor.util.data;

import static org.junit.Assert.assertArrayEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

import org.junit.Test;

public class SortUtilsTest {

    @Test
    public void ascendingAndDescending() {
        Integer[] values = {3, 1, 2, 3, 1};
        SortUtils.quickSort(values, SortUtils.SORT_ASC);
        assertArrayEquals(new Integer[] {1, 1, 2, 3, 3}, values);
        SortUtils.quickSort(values, SortUtils.SORT_DESC);
        assertArrayEquals(new Integer[] {3, 3, 2, 1, 1}, values);
    }

    @Test
    public void smallArrays() {
        String[] two = {"b", "a"};
        SortUtils.quickSort(two, true);
        assertArrayEquals(new String[] {"a", "b"}, two);
        String[] one = {"a"};
        SortUtils.quickSort(one, false);
        assertArrayEquals(new String[] {"a"}, one);
        // An empty array must not throw; nothing else is checked.
        SortUtils.quickSort(new String[0], true);
    }

    @Test
    public void agreesWithArraysSort() {
        // A fixed seed makes every run test the same 500 arrays.
        Random random = new Random(7);
        for (int round = 0; round < 500; round++) {
            // Lengths 0 to 19 and values 0 to 5, so empty arrays, single elements and duplicates
            // come up often.
            Integer[] values = new Integer[random.nextInt(20)];
            for (int i = 0; i < values.length; i++) {
                values[i] = Integer.valueOf(random.nextInt(6));
            }
            // A shallow copy is enough, as the Integer elements are only reordered.
            Integer[] expected = values.clone();
            Arrays.sort(expected, Collections.reverseOrder());
            SortUtils.quickSort(values, false);
            assertArrayEquals(expected, values);
        }
    }
}
