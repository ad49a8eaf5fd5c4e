/*
 * Declares an empty public class that holds no state or behavior.
 */
package com.jalbebex.voicenotes.data.entities;

public class NoteHelper {
}
