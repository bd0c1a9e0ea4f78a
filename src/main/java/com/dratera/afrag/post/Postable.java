/*
 * Single-method contract for anything that can trigger a post.
 */
package com.dratera.afrag.post;

public interface Postable {
    public void doPost();
}
