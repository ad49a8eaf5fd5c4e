package com.jalbebex.voicenotes.di

/**
 * Marker interface for classes that expect injections.
 */
interface Injectable
