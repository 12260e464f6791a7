/*
 * A one-value enum, so any check against it always matches ASSESSMENT.
 */
package com.weldemex.itemcard.bean;

/**
 * Where an answer sheet is used. This part of the app opens assessments only.
 */
public enum TestType {
    ASSESSMENT
}
