package unnamed;

/**
 * Forwards animation callbacks to a GameState: the end of a sequence ticks it, and flip and
 * offsets are read from its getFlip, getX and getY.
 */
public final class StatusProxy extends AnimationPlayer
{
    private GameState source;

    public StatusProxy(Animation animation, GameState source)
    {
        super(animation);
        this.source = source;
    }

    public final void onSequenceEnd()
    {
        source.tick();
    }

    public final byte getFlip()
    {
        return source.getFlip();
    }

    public final int getOffsetX()
    {
        return source.getX();
    }

    public final int getOffsetY()
    {
        return source.getY();
    }
}
