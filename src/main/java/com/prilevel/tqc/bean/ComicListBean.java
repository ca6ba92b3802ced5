package com.prilevel.tqc.bean;

/**
 * The home list. The loading screen only waits for it and reads none of it.
 */
public class ComicListBean {
}
