package com.tristit.controller;

/**
 * Who is to move, and who owns a cell; 0 owns nothing.
 */
public final class Turn {

    /**
     * Cell.owner holds these; Board flips its turn between exactly these two.
     */
    public static final int PLAYER = 1, PHONE = 2;
}
