package com.valtetro.assistivetouchios.activity;

import rating.OnRateListener;

/**
 * Rating callback whose onRate ignores the value it receives, so rating events sent here have no
 * effect.
 */
class EmptyIntCallback implements OnRateListener
{
    EmptyIntCallback(final AssistiveTouchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRate(int i)
    {

    }

    final AssistiveTouchActivity activity;
}
