/*
 * Constant names match the server's type strings, so Gson maps them by name.
 */
package com.weldemex.kuozhi.core.bean.study.tasks.testpaper;

public enum QuestionType {
    single_choice, choice, uncertain_choice, determine, fill, material, essay
}
