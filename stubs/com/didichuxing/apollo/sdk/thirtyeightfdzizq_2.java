// Stand-in for the toggle SDK's obfuscated toggle accessor (outside code):
// thirtyeightfdzizq(name) gives the toggle of that name, thirtyeightplxswur() whether it allows.
package com.didichuxing.apollo.sdk;

public final class thirtyeightfdzizq_2 {

    private final Toggle toggle;

    private thirtyeightfdzizq_2(Toggle toggle) {
        this.toggle = toggle;
    }

    public static thirtyeightfdzizq_2 thirtyeightfdzizq(String name) {
        return new thirtyeightfdzizq_2(Apollo.getToggle(name));
    }

    public boolean thirtyeightplxswur() {
        return toggle.allow();
    }
}
