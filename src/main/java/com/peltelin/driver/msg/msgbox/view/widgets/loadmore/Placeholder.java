/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.peltelin.driver.msg.msgbox.view.widgets.loadmore;

class Placeholder {}
