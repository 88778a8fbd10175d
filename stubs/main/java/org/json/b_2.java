// Stand-in for the JSON exception of the QQ SDK's JSON classes, under the scrambled name the code uses.
package org.json;

public class b_2 extends Exception {
    public b_2(String message) {
        super(message);
    }
}
