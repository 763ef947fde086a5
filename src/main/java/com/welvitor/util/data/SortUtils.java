/*
 * Sorts an array of Comparable objects in place with a recursive quicksort, ascending or
 * descending as a boolean flag chooses. The public method covers the whole array and passes index
 * bounds to a private recursive method, which partitions each range around its last element using
 * swap.
 */
package com.welvitor.util.data;

/**
 * 排序工具类
 *
 */
public final class SortUtils {
	/** 升序 */
	public final static boolean SORT_ASC = true;
	/** 降序 */
	public final static boolean SORT_DESC = false;

	/**
	 * 快速排序(java)
	 * <p>
	 * <b>功能：</b>对整个数组进行升序或降序排序
	 * </p>
	 * <p>
	 * <b>用法：</b>SortUtils.quickSort(i_ray,boolean
	 * b)和Arrays.sort(classObject[])语法类似，但加入了排序类型boolean;
	 * 其中类型b也可以写成SORT_ASC[升序]和SORT_DESC[降序];
	 * </p>
	 * @param params
	 *            Comparable[]
	 * @param isAscent
	 *            boolean
	 */
	public static void quickSort(Comparable[] params, boolean isAscent) {
		// An empty array gives right = -1, so the recursive call does nothing.
		quickSort(params, isAscent, 0, params.length - 1);
	}

	/**
	 * 快速排序（按isAscent决定升序或降序）
	 * @param params
	 *            Comparable[]
	 * @param isAscent
	 *            boolean
	 * @param left
	 *            int
	 * @param right
	 *            int
	 */
	@SuppressWarnings("unchecked")
	private static void quickSort(Comparable[] params, boolean isAscent,
			int left, int right) {
		int i;
		int j;
		Comparable object;
		if (isAscent) {
			if (right > left) {
				// The last element of the range is the pivot; since it compares equal to itself,
				// the ++i scan stops at right at the latest.
				object = params[right];
				i = left - 1;
				j = right;
				while (true) {
					while (params[++i].compareTo(object) < 0) {
						;
					}
					while (j > 0) {
						if (params[--j].compareTo(object) <= 0) {
							break;
						}
					}
					if (i >= j) {
						break;
					} else {
						swap(params, i, j);
						continue;
					}
				}

				// Puts the pivot at index i, its final place. Example: [3,1,2] with pivot 2
				// becomes [1,3,2] after the first swap, then i=1 and j=0 end the loop, and this
				// swap gives [1,2,3].
				swap(params, i, right);
				quickSort(params, isAscent, left, i - 1);
				quickSort(params, isAscent, i + 1, right);
			}
		} else {
			if (right > left) {
				object = params[right];
				i = left - 1;
				j = right;
				while (true) {
					// Mirrors the ascending branch with the comparisons flipped, so larger
					// elements move left of the pivot.
					while (params[++i].compareTo(object) > 0) {
						;
					}
					while (j > 0) {
						if (params[--j].compareTo(object) >= 0) {
							break;
						}
					}
					if (i >= j) {
						break;
					} else {
						swap(params, i, j);
						continue;
					}
				}

				swap(params, i, right);
				quickSort(params, isAscent, left, i - 1);
				quickSort(params, isAscent, i + 1, right);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static void swap(Comparable[] i_ray, int i, int j) {
		Comparable temper = i_ray[i];
		i_ray[i] = i_ray[j];
		i_ray[j] = temper;
	}
}
