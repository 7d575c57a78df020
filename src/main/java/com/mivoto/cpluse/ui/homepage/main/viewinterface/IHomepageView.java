package com.mivoto.cpluse.ui.homepage.main.viewinterface;

/**
 * The home page as its presenter sees it.
 */
public interface IHomepageView {
}
