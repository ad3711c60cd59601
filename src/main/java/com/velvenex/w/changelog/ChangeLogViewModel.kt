/*
 * Declares an empty changelog view model class with no state or behaviour.
 */
package com.velvenex.w.changelog

class ChangeLogViewModel
