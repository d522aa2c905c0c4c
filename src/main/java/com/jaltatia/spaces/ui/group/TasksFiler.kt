/*
 * Three task filter choices: all, incomplete only, or completed only.
 */
package com.jaltatia.spaces.ui.group

enum class TasksFiler {
    ALL,
    INCOMPLETE,
    COMPLETED;
}
