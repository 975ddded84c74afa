package com.zalteVel.ninlbookmymeal;

/**
 * The element type of the meal screens' unused menuList; nothing reads it.
 */
public class Menu {
}
