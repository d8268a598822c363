/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.dratatia.superteam;

public class ReleaseNotes {}
