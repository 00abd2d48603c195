package com.rennovan;

public class PhException extends Exception {

    /**
     * The file or folder asked for does not exist.
     */
    public static class NotExistException extends PhException {
    }
}
