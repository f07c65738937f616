/*
 * Declares ReceiveActivity as an empty class with no fields or methods.
 */
package org.cocos2dx.javascript.old;

public class ReceiveActivity {}
