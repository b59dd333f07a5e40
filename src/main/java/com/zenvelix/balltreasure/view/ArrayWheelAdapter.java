/*
 * Exposes an array to a WheelView and shows each element's toString(). An out-of-range index
 * returns null, which WheelView's drawing skips, and the longest string sets the wheel's measured
 * width.
 */
package com.zenvelix.balltreasure.view;

/**
 * 数组滚轮适配器
 * @param <T> 数组元素类型, 显示 toString()
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

	private T items[];

	public ArrayWheelAdapter(T items[]) {
		this.items = items;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < items.length) {
			return items[index].toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public int getMaximumLength() {
		int maxLength = 0;
		for (T item : items) {
			maxLength = Math.max(maxLength, item.toString().length());
		}
		return maxLength;
	}
}
