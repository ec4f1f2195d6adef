/*
 * Single no-argument callback, so the implementer must track its own paging position when loading
 * the next page.
 */
package com.car.merchant;

//加载更多
public interface LoadNextPageDataListenter {

	public void loadNextPageData();
}
