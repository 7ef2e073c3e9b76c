/*
 * Declares eight methods that return nothing; a is overloaded to take either an int or a b_2.
 */
package com.google.android.gms.ads.z;

public interface d {
    void X();

    void Y();

    void Z();

    void a(int i);

    void a(b_2 result);

    void e0();

    void j();

    void k();
}
