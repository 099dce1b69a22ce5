/*
 * Class with no fields and a constructor that does nothing.
 */
package com.valtetro.assistivetouchios.activity;

class EmptyPlaceholder {
    EmptyPlaceholder() {
    }
}
