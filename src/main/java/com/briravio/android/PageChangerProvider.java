/*
 * Hands out APlayer's static jsPageChanger as it is stored at the moment of each call.
 */
package com.briravio.android;

class PageChangerProvider implements PageChangerHolder {
    PageChangerProvider() {
    }

    @Override
    public APlayer.JSPageChanger getChanger() {
        return APlayer.jsPageChanger;
    }
}
