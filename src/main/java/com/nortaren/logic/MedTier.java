package com.nortaren.logic;

/** Item médico com tier. */
public interface MedTier {
    /**
     * Lets callers read a medical item's tier without knowing its concrete class.
     */
    int tier();
}
