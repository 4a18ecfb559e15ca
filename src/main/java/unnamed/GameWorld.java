/*
 * Runs one race of a downhill skiing level as a state machine kept in the static field state: 0
 * counts down, 1 and 2 race (2 while a slide segment is active), 3 shows a game-over text, 4 shows
 * the finishing place and 6 is paused. initGame builds the course from LevelData for
 * GameProgress.stageIndex and must run before update or render. Each tick, update moves the
 * skiers, checks collisions and scrolls the static camera by the player's delta. render draws the
 * frame and then calls updateState, which makes the transitions and finally hands over to the next
 * scene. The terrain is drawn with two offscreen images that swap every racing frame, each new one
 * built by shifting the previous one.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import bin.client.LoadingScreen;
import bin.client.GameCanvas;

public final class GameWorld extends Screen
{
    /**
     * Static so the static pauseGame can change it; render draws nothing for values other than 0
     * to 4 and 6.
     */
    public static int state;
    /**
     * The state to resume after a pause; only pauseGame writes it in this class.
     */
    public static int previousState;

    /**
     * World coordinate of the screen's top-left corner: an object's screen position is its world
     * position minus these, and touch points become world points by adding them.
     */
    public static int cameraX;
    public static int cameraY;

    /**
     * Two mutable 240x320 images and their Graphics; bufferIndex picks the one drawn into this
     * frame, while the other still holds the previous frame.
     */
    private Graphics[] buffers = new Graphics[2];
    private Image[] bufferImages = new Image[2];
    private int bufferIndex;

    /**
     * Rebuilt every frame, because skier positions change and the visible set of snowmen and trees
     * moves with the camera.
     */
    private SortedRing spriteList;
    private PlayerSkier player;
    private SkierSprite[] enemies;
    private SnowMan[] snowmen;
    private SnowTree[] snowTrees;
    /**
     * Race line as absolute (x, y) points, shared with the slide, the minimap and the enemies'
     * steering; the y of its second-to-last point is the goal line.
     */
    private int[][] path;
    private Obstacle[] obstacles;
    private Barrier[] barriers;
    private MudTile[] mudPatches;
    private Locator[] spectators;
    private SnowSlide slide;
    private MiniMap minimap;
    private CountDownScreen countDown;
    private TimeDisplay timeDisplay;
    private OptionsMenu pauseMenu;

    /**
     * Per-stage flag; when it is false, state 1 never enters state 2.
     */
    private boolean slideReady;
    /**
     * Counts update ticks in states 3 and 4; once it passes 60, updateState leaves for the next
     * scene.
     */
    private int frameCount;
    /**
     * Counts the first 35 countdown ticks, during which all input is cleared.
     */
    private int introFrames;
    /**
     * A skier counts as finished once isBelowLine(goalY) holds.
     */
    private int goalY;
    
    private ImageCache imageCache;
    private LoaderHolder holder;
    
    /**
     * Radius of the touch circle around the screen center (120, 160) that crashes the player;
     * initGame sets it to 20.
     */
    private int crashButtonRadius;

    public final void draw(Graphics g)
    {
        render(g);
    }

    public final void loadBackground()
    {
        initGame();
    }
    
    /**
     * Anchor 20 is Graphics.TOP | LEFT and 33 is BOTTOM | HCENTER. Each case draws back to front
     * and ends with updateState, so a transition takes effect after the frame is shown; the pause
     * case neither swaps buffers nor changes state.
     */
    public final void render(Graphics g)
    {
        switch (state)
        {
            case 0:
                // During the countdown the screen shows buffer 0, which initBuffers painted with
                // the terrain around the start.
                g.drawImage(bufferImages[0], 0, 0, 20);
                drawSprites(g);
                drawSpectators(g);
                drawMinimap(g);
                countDown.animation.paint(g);
                drawTimer(g);
                updateState();
                break;
            case 1:
                drawScene(g);
                drawSprites(g);
                // Swapping after the scene is drawn makes the next drawScene write into the other
                // image and shift this one.
                bufferIndex = otherBuffer(bufferIndex);
                drawSpectators(g);
                drawMinimap(g);
                drawTimer(g);
                drawOverlay(g);
                updateState();
                break;
            case 2:
                drawScene(g);
                drawSprites(g);
                drawSpectators(g);
                slide.paint(g);
                bufferIndex = otherBuffer(bufferIndex);
                drawMinimap(g);
                drawTimer(g);
                drawOverlay(g);
                updateState();
                break;
            case 3:
                drawScene(g);
                drawSprites(g);
                drawSpectators(g);
                slide.paint(g);
                bufferIndex = otherBuffer(bufferIndex);
                drawTimer(g);
                // Red text, anchored at its bottom center on the screen center.
                g.setColor(0xFF0000);
                g.drawString("游戏结束", 120, 160, 33);
                updateState();
                break;
            case 4:
                drawScene(g);
                drawSprites(g);
                drawSpectators(g);
                bufferIndex = otherBuffer(bufferIndex);
                g.setColor(0xFF0000);
                g.drawString("你取得了第" + player.place + "名", 120, 160, 33);
                drawMinimap(g);
                drawTimer(g);
                updateState();
                break;
            case 6:
                drawScene(g);
                drawSprites(g);
                drawTimer(g);
                drawMinimap(g);
                pauseMenu.paintContent(g);
                break;
            default:
                break;
        }
    }

    private void updateState()
    {
        switch (state)
        {
            case 0:
                if (countDown.finished)
                {
                    // A release of this key mask seen on the tick the countdown ends sets the
                    // player straight to its target velocity and then crashes it.
                    if (InputState.release(17412))
                    {
                        player.velocityY = player.targetVelocityY;
                        player.velocityX = player.targetVelocityX;
                        player.crash();
                    }
                    // nextInt() % 2 is 0 only for even values (odd ones give 1 or -1), so each
                    // enemy crashes at the start with about even odds.
                    for (int i = 0; i < enemies.length; i++)
                        if (Geometry.random.nextInt() % 2 == 0)
                            enemies[i].crash();
                    state = 1;
                }
                break;
            case 1:
                // Entering state 2 needs a segment left and the player's y past the current
                // segment's start.
                if (slideReady && slide.segmentIndex < slide.segmentLimits.length && player.y > slide.segmentStarts[slide.segmentIndex])
                    state = 2;

                // Checked after the slide test, so reaching the goal wins when both hold on the
                // same frame.
                if (player.isBelowLine(goalY))
                {
                    player.countPlace(enemies);
                    state = 4;
                }
                break;
            case 2:
                // Passing the current segment's limit uses that segment up; segmentIndex only
                // grows, so after the last segment state 1 no longer enters state 2.
                if (slide.segmentIndex < slide.segmentLimits.length && player.y > slide.segmentLimits[slide.segmentIndex])
                {
                    slide.segmentIndex++;
                    state = 1;
                }

                // Checked after the segment test, so it overrides a return to state 1 made in the
                // same call; e.g. with slideY 1000, a player y of 959 ends the race.
                if (player.y < slide.slideY - 40)
                    state = 3;
                break;
            case 3:
                // frameCount is raised in update, so the switch comes on the first render after 61
                // ticks in this state; input is cleared so keys still held don't reach the next
                // scene.
                if (frameCount > 60)
                {
                	MusicManager.changeTrack(true, 4);
                	GameCanvas.setScene(new LoadingScreen(new BoardSelectScreen()));
                    InputState.clearAll();
                }
                break;
            case 4:
                if (frameCount > 60)
                {
                	MusicManager.changeTrack(true, 4);
                	GameCanvas.setScene(new LoadingScreen(new ResultScreen(timeDisplay, player, enemies)));
                    InputState.clearAll();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps 0 to 1 and 1 to 0; any other index gives -1, which fails as an array index, so
     * bufferIndex must stay 0 or 1.
     */
    private static int otherBuffer(int index)
    {
        if (index == 1)
            return 0;
        if (index == 0)
            return 1;
        return -1;
    }

    /**
     * Distance grows from render, once per drawn frame and only in states 1 and 2, so the shown
     * time stands still during countdown, pause, game over and finish.
     */
    private void drawTimer(Graphics g)
    {
        timeDisplay.drawTime(g, player.distance);
        if (state == 1 || state == 2)
        {
            player.advanceDistance();
            for (int i = 0; i < enemies.length; i++)
                enemies[i].advanceDistance();
        }
    }

    private void drawOverlay(Graphics g)
    {
        pauseMenu.drawButton(g, 16);
    }

    private void drawMinimap(Graphics g)
    {
    	if(minimap==null)return;
        minimap.draw(g);
    }

    private void drawScene(Graphics g)
    {
        // 16777215 is 0xFFFFFF, so the buffer is cleared to white first.
        buffers[bufferIndex].setColor(16777215);
        buffers[bufferIndex].fillRect(0, 0, 240, 320);

        // Terrain is drawn when isOffScreen is false and isOffScreenWithMargin holds for the
        // player's delta; most of it is then covered by the shifted previous frame.
        for (int i = 0; i < obstacles.length; i++)
            if (!obstacles[i].isOffScreen() && obstacles[i].isOffScreenWithMargin(player.deltaX, player.deltaY))
                obstacles[i].draw(buffers[bufferIndex]);

        for (int i = 0; i < barriers.length; i++)
            if (barriers[i] != null && !barriers[i].isOffScreen() && barriers[i].isOffScreenWithMargin(player.deltaX, player.deltaY))
                barriers[i].paint(buffers[bufferIndex]);

        for (int i = 0; i < mudPatches.length; i++)
            if (mudPatches[i] != null && !mudPatches[i].isOffScreen() && mudPatches[i].isOffScreenWithMargin(player.deltaX, player.deltaY))
                mudPatches[i].paint(buffers[bufferIndex]);

        // Mutable images are opaque, so the previous frame drawn at minus the player's movement
        // covers everything except the strip the scroll exposes; e.g. with deltaY 4, only the
        // bottom 4 rows keep the freshly drawn terrain.
        buffers[bufferIndex].drawImage(bufferImages[otherBuffer(bufferIndex)], -player.deltaX, -player.deltaY, 20);

        // Skis go into the buffer, not onto the screen, so the shift carries them into later
        // frames as tracks.
        player.drawSkis(buffers[bufferIndex]);
        for (int i = 0; i < enemies.length; i++)
            enemies[i].drawSkis(buffers[bufferIndex]);
        g.drawImage(bufferImages[bufferIndex], 0, 0, 20);
    }

    private void drawSprites(Graphics g)
    {
        spriteList.clear();
        spriteList.insert(player);
        for (int i = 0; i < enemies.length; i++)
            spriteList.insert(enemies[i]);
        // only objects that lie within the visible area are sorted in
        for (int i = 0; i < snowmen.length; i++)
            if (!((snowmen[i].posX - cameraX + snowmen[i].manSprite.getFrameWidth() < 0) || (snowmen[i].posX - cameraX - snowmen[i].manSprite.getFrameWidth() > 240) || (snowmen[i].y - cameraY < 0) || (snowmen[i].y - cameraY - snowmen[i].manSprite.getFrameHeight() > 320)))
                spriteList.insert(snowmen[i]);
        // Same test as for snowmen: skipped when posX minus cameraX is more than one frame width
        // left of 0 or right of 240, or when y is above the camera or more than one frame height
        // below 320; e.g. width 32 with posX - cameraX = -40 gives -8 < 0, so it is skipped.
        for (int i = 0; i < snowTrees.length; i++)
            if (!((snowTrees[i].posX - cameraX + snowTrees[i].treeSprite.getFrameWidth() < 0) || (snowTrees[i].posX - cameraX - snowTrees[i].treeSprite.getFrameWidth() > 240) || (snowTrees[i].y - cameraY < 0) || (snowTrees[i].y - cameraY - snowTrees[i].treeSprite.getFrameHeight() > 320)))
                spriteList.insert(snowTrees[i]);
        // rewind must come before takeNext, and the loop takes exactly getSize entries.
        spriteList.rewind();
        for (int i = 0; i < spriteList.getSize(); i++)
        {
            Drawable entity = (Drawable)spriteList.takeNext();
            entity.draw(g);
        }
    }

    private void drawSpectators(Graphics g)
    {
        for (int i = 0; i < spectators.length; i++)
            spectators[i].paint(g);
    }

    public final void update()
    {
        // Music advances only while the game is not paused and the splash screen has exited.
        if (!GameCanvas.paused && SplashCanvas.isExited())
            MusicManager.updatePlayback();

        switch (state)
        {
            case 0:
                countDown.animation.advance();

                for (int i = 0; i < spectators.length; i++)
                	spectators[i].sprite.advance();

                // Keys pressed in the first 35 countdown ticks are dropped.
                if (introFrames < 35)
                {
                    introFrames++;
                    InputState.clearAll();
                }
                break;
            case 1:
                // Racing order: input, collisions, movement, then the camera follows the player's
                // new delta.
                handleInput();
                checkCollisions();
                updatePlayer();
                updateEnemies();
                updateCamera();
                break;
            case 2:
                // On a slide segment the slide moves first, and collisions are checked after the
                // skiers move.
                slide.update();
                handleInput();
                updatePlayer();
                updateEnemies();
                updateCamera();
                checkCollisions();
                break;
            case 3:
            	// After game over, each tick moves the player, and every enemy whose y is less
            	// than the player's, to Integer.MIN_VALUE in y before the slide and skiers update.
            	for (int i = 0; i < enemies.length; i++)
            		if (enemies[i].y < player.y)
            			enemies[i].y = Integer.MIN_VALUE;
            	player.y = Integer.MIN_VALUE;
                slide.update();
                updatePlayer();
                updateEnemies();
                player.applyInput(0, 0);
                updateCamera();
                frameCount++;
                break;
            case 4:
                handleInput();
                // Horizontal speed is zeroed before update, and startSlide keeps the player frozen
                // since it is past goalY.
                player.velocityX = 0;
                player.update();
                startSlide(player);
                updateEnemies();
                updateCamera();
                // After the finish only snowmen and trees still react to skiers; obstacles,
                // barriers and mud are no longer checked.
                for (int i = 0; i < snowmen.length; i++)
                {
                    snowmen[i].onHit(player);
                    for (int j = 0; j < enemies.length; j++)
                        snowmen[i].onHit(enemies[j]);
                }
                for (int i = 0; i < snowTrees.length; i++)
                {
                    snowTrees[i].onHit(player);
                    for (int j = 0; j < enemies.length; j++)
                        snowTrees[i].onHit(enemies[j]);
                }
                frameCount++;
                break;
            case 6:
                pauseMenu.update();
                break;
            default:
                break;
        }

        // Runs every tick in every state, pause included.
        Geometry.tickFlags();
    }

    private void updateEnemies()
    {
        for (int i = 0; i < enemies.length; i++)
        {
            // smoothVelocity runs only on ticks where tryJump returns false.
            if (!enemies[i].tryJump())
                enemies[i].smoothVelocity();
            // Enemies past goalY are frozen the same way as the player.
            startSlide(enemies[i]);
            // The enemy's place is counted among all enemies before it moves this tick.
            enemies[i].countPlace(enemies);
            enemies[i].update();
            enemies[i].steer(path);
            // Mode 2 gets zero input and mode 3 is reset; both are checked after update and
            // steering.
            if (enemies[i].mode == 2)
                enemies[i].applyInput(0, 0);
            if (enemies[i].mode == 3)
                enemies[i].reset();
        }
    }

    private void updatePlayer()
    {
        if (!player.tryJump())
            player.smoothVelocity();
        player.update();

        if (player.mode == 2)
            player.applyInput(0, 0);

        // After a reset the camera is recentered (except on a slide segment) and the buffers are
        // repainted, because drawScene shifts the previous frame by one delta only and cannot
        // follow a jump in position.
        if (player.mode == 3)
        {
            player.reset();
            if (state != 2)
                centerCamera();
            // false keeps the existing images; terrain is repainted into buffer 0 and bufferIndex
            // is set to 1.
            initBuffers(false);
        }
    }

    /**
     * Acts only on a skier past goalY: it is frozen, which also makes handleInput ignore the
     * player, then turned left and given zero input, on every call.
     */
    private void startSlide(Skier skier)
    {
        if (!skier.isBelowLine(goalY))
            return;
        skier.frozen = true;
        skier.turnLeft();
        skier.applyInput(0, 0);
    }

    private void checkCollisions()
    {
        // The player is tested only against objects that are on screen; enemies are tested against
        // every obstacle, barrier and mud tile wherever they are.
        for (int i = 0; i < obstacles.length; i++)
            if (!obstacles[i].isOffScreen() && obstacles[i].hitBy(player))
                player.jump();

        for (int i = 0; i < obstacles.length; i++)
            for (int j = 0; j < enemies.length; j++)
                if (obstacles[i].hitBy(enemies[j]))
                    enemies[j].jump();

        for (int i = 0; i < barriers.length; i++)
            if (!barriers[i].isOffScreen() && barriers[i].hitBy(player))
                player.jump();

        for (int i = 0; i < barriers.length; i++)
            for (int j = 0; j < enemies.length; j++)
            {
                if (barriers[i].hitBy(enemies[j]))
                    enemies[j].jump();
                SkierSprite skier = enemies[j];
                GameObject barrier = barriers[i];
                // probe a few steps ahead along the velocity, then restore the position
                if (skier.mode == 0)
                {
                    // Only enemies in mode 0 probe. There are two probes, each adding velocity /
                    // 100: velocity (300, 500) tests the barrier at +3,+5 and then +6,+10, and the
                    // first hit crashes the enemy.
                    int savedX = skier.x;
                    int savedY = skier.y;
                    for (int step = 1; step < 3; step++)
                    {
                        skier.x += skier.velocityX / 100;
                        skier.y += skier.velocityY / 100;

                        if (barrier.hitBy(skier))
                        {
                            skier.crash();
                            break;
                        }
                    }
                    // Restored on both outcomes, so probing never moves the enemy.
                    skier.x = savedX;
                    skier.y = savedY;
                }
            }

        for (int i = 0; i < mudPatches.length; i++)
            if (!mudPatches[i].isOffScreen() && mudPatches[i].hitBy(player))
                player.applyInput(0x96, 0x96);

        for (int i = 0; i < mudPatches.length; i++)
            for (int j = 0; j < enemies.length; j++)
                if (mudPatches[i].hitBy(enemies[j]))
                    enemies[j].applyInput(0x96, 0x96);

        // Snowmen and trees decide in onHit whether each skier touches them.
        for (int i = 0; i < snowmen.length; i++)
        {
            snowmen[i].onHit(player);
            for (int j = 0; j < enemies.length; j++)
                snowmen[i].onHit(enemies[j]);
        }

        for (int i = 0; i < snowTrees.length; i++)
        {
            snowTrees[i].onHit(player);
            for (int j = 0; j < enemies.length; j++)
                snowTrees[i].onHit(enemies[j]);
        }
    }

    /**
     * Uses the same per-tick delta that drawScene uses to shift the previous frame, so the terrain
     * stays aligned with the camera.
     */
    private void updateCamera()
    {
        cameraX += player.deltaX;
        cameraY += player.deltaY;
    }

    public static void pauseGame()
    {
    	// Resuming needs previousState, since state itself is overwritten with 6. A second pause
    	// (pauseApp after hideNotify, or hiding the paused race) keeps the state to resume.
    	if (state != 6)
    		previousState = state;
        state = 6;
    }

    private void handleInput()
    {
        // A frozen player ignores steering, crash, pause and touch.
        if (player.frozen)
            return;

        // Left wins over right, and right over the 2304 mask; holding 2304 together with a
        // direction eases the heading instead of turning.
        if (InputState.consumePressed(4112))
        {
            if (InputState.consumePressed(2304))
                player.easeHeadingLeft();
            else
                player.turnLeft();
        }
        else if (InputState.consumePressed(8256))
        {
            if (InputState.consumePressed(2304))
                player.easeHeadingRight();
            else
                player.turnRight();
        }
        else if (InputState.consumePressed(2304))
        {
            if (InputState.consumePressed(4112))
                player.easeHeadingLeft();
            else if (InputState.consumePressed(8256))
                player.easeHeadingRight();
            else
            {
                // With only the 2304 mask, heading moves one turn toward 0.
                if (player.heading > 0)
                    player.turnLeft();
                if (player.heading < 0)
                    player.turnRight();
            }
        }
        
        // A crash comes from a key release or from a touch inside the circle of crashButtonRadius
        // around (120, 160).
        if (InputState.release(17412) || TouchInput.hitButton(120, 160, crashButtonRadius, 33))
            player.crash();
        
        // pauseGame stores the current state so it can be resumed.
        if (InputState.release(65536) || pauseMenu.isButtonHit(16))
        	pauseGame();
        
        if (TouchInput.isActive())
        {
            // The touch point becomes a world point by adding the camera offset.
            player.steerToward(TouchInput.getCurrentX() + cameraX, TouchInput.getCurrentY() + cameraY);
        }
    }
    
    public final void initGame()
	{
        // Terrain and the display take the image cache directly; animated objects take the loader
        // holder built on it.
        imageCache = new ImageCache();
        holder = new LoaderHolder(imageCache);
        MusicManager.playStateMusic(4);
        
        System.out.println("initRes()");

        //初始化障碍物
        {
            // Obstacle groups are laid end to end: the array is sized by summing all groups first,
            // then each group is placed at the running sum of the offsets of the groups before it.
            int count = 0;
            // The level index is read from GameProgress.stageIndex here and in every block below.
            int[] groups = LevelData.groupIndices[GameProgress.stageIndex];

            for (int i = 0; i < groups.length; i++)
                count += LevelData.obstacleData[groups[i]].length;

            Obstacle[] buffer = new Obstacle[count];
            int cumX = 0;
            int cumY = 0;
            int offset = 0;
            
            for (int i = 0; i < groups.length; i++)
            {
                for (int j = 0; j < LevelData.obstacleData[groups[i]].length; j++)
                {
                	// nextInt() % 2 is -1, 0 or 1, so each obstacle moves at most one unit per
                	// axis; e.g. a point (50, 30) in a group that follows one with offset (0, 400)
                	// lands within one unit of (50, 430).
                	int jx = Geometry.random.nextInt()%2;
            		int jy = Geometry.random.nextInt()%2;
                    buffer[offset] = new Obstacle(imageCache, LevelData.obstacleData[groups[i]][j][0] + cumX + jx, LevelData.obstacleData[groups[i]][j][1] + cumY + jy, LevelData.obstacleData[groups[i]][j][2]);
                    offset++;
                }
                cumX += LevelData.groupOffsets[groups[i]][0];
                cumY += LevelData.groupOffsets[groups[i]][1];
            }
            obstacles = buffer;
        }

        //初始化障碍
        {
            // Barriers, mud, snowmen, trees and spectators come from per-stage tables of absolute
            // positions, with no group offsets.
            int level = GameProgress.stageIndex;
            Barrier[] buffer = new Barrier[LevelData.barrierData[level].length];

            for (int i = 0; i < buffer.length; i++)
                buffer[i] = new Barrier(imageCache, LevelData.barrierData[level][i][0], LevelData.barrierData[level][i][1], LevelData.barrierData[level][i][2]);

            barriers = buffer;
        }
        
        System.out.println("initBarrier()");

        //初始化泥地
        {
            int level = GameProgress.stageIndex;
            MudTile[] buffer = new MudTile[LevelData.mudData[level].length];

            for (int i = 0; i < buffer.length; i++)
                buffer[i] = new MudTile(imageCache, LevelData.mudData[level][i][0], LevelData.mudData[level][i][1], LevelData.mudData[level][i][2]);

            mudPatches = buffer;
        }
        
        System.out.println("initMud()");

        //初始化雪人
        {
            int level = GameProgress.stageIndex;
            SnowMan[] buffer = new SnowMan[LevelData.snowManData[level].length];

            for (int i = 0; i < buffer.length; i++)
                buffer[i] = new SnowMan(imageCache, LevelData.snowManData[level][i][0], LevelData.snowManData[level][i][1]);

            snowmen = buffer;
        }
        
        System.out.println("initSnowMan()");

        //初始化雪树
        {
            int level = GameProgress.stageIndex;
            SnowTree[] buffer = new SnowTree[LevelData.snowTreeData[level].length];

            for (int i = 0; i < buffer.length; i++)
                buffer[i] = new SnowTree(imageCache, LevelData.snowTreeData[level][i][0], LevelData.snowTreeData[level][i][1]);

            snowTrees = buffer;
        }
        
        System.out.println("initSnowTree()");

        //初始化观众
        {
            int level = GameProgress.stageIndex;
            Locator[] buffer = new Locator[LevelData.spectatorData[level].length];

            for (int i = 0; i < buffer.length; i++)
                buffer[i] = new Locator(holder, LevelData.spectatorData[level][i][0], LevelData.spectatorData[level][i][1], LevelData.spectatorData[level][i][2]);

            spectators = buffer;
        }
        
        System.out.println("initSpectators()");

        //初始化路径
        {
            // Path points use the same running offsets as the obstacles, without jitter, so the
            // line matches them.
            int total = 0;
            int[] groups = LevelData.groupIndices[GameProgress.stageIndex];
            int cumX = 0;
            int cumY = 0;
            int offset = 0;
            
            for (int i = 0; i < groups.length; i++)
                total += LevelData.pathPoints[groups[i]].length;

            int[][] buffer = new int[total][2];

            for (int i = 0; i < groups.length; i++)
            {
                for (int j = 0; j < LevelData.pathPoints[groups[i]].length; j++)
                {
                    buffer[offset][0] = LevelData.pathPoints[groups[i]][j][0] + cumX;
                    buffer[offset][1] = LevelData.pathPoints[groups[i]][j][1] + cumY;
                    offset++;
                }
                cumX += LevelData.groupOffsets[groups[i]][0];
                cumY += LevelData.groupOffsets[groups[i]][1];
            }
            path = buffer;
        }
        
        System.out.println("initPath()");

        //初始化赛道
        int level = GameProgress.stageIndex;
        slideReady = LevelData.slideReady[GameProgress.stageIndex];
        // The slide takes the path and this stage's segment start and end tables; updateState
        // compares player.y with them.
        slide = new SnowSlide(holder, path, LevelData.segmentStarts[level], LevelData.segmentEnds[level]);
        
        System.out.println("initSnowSlide()");

        //初始化玩家
        player = new PlayerSkier(holder, 0x5F, 0xB4, GameProgress.difficulty);
        
        System.out.println("initPlayer()");

        //初始化敌人
        level = GameProgress.stageIndex;
        // GameProgress.enemyCount enemies, each starting at y 180 (0xB4) like the player.
        enemies = new SkierSprite[GameProgress.enemyCount];

        // LevelData.enemyStartX and enemyLevels[level] need at least enemyCount entries.
        for (int i = 0; i < enemies.length; i++)
            enemies[i] = new SkierSprite(holder, LevelData.enemyStartX[i], 0xB4, LevelData.enemyLevels[level][i]);
        
        System.out.println("initEnemy()");

        //初始化缓冲区
        centerCamera();
        // Needs the player for the camera and the obstacle, barrier and mud arrays already built,
        // so it must come after them.
        initBuffers(true);

        minimap = new MiniMap(imageCache, player, enemies, path);
        timeDisplay = new TimeDisplay(imageCache);
        
        state = 0;
        
        spriteList = new SortedRing();
        countDown = new CountDownScreen(holder);
        // path needs at least two points.
        goalY = path[path.length - 2][1];
        pauseMenu = new OptionsMenu(this);

        System.out.println("initGame()");
        crashButtonRadius = 20;
        System.out.println("初始化完");
	}

    /**
     * Puts the player at the screen center: 0x78 and 0xA0 are half of 240 and 320, so the start
     * (95, 180) gives a camera of (-25, 20).
     */
    private void centerCamera()
    {
        cameraX = player.x - 0x78;
        cameraY = player.y - 0xA0;
    }

    private void initBuffers(boolean create)
    {
        // Images are created only when create is true; a reset reuses them.
        if (create)
            for (int i = 0; i < bufferImages.length; i++)
            {
                bufferImages[i] = Image.createImage(240, 320);
                buffers[i] = bufferImages[i].getGraphics();
            }

        for (int i = 0; i < 2; i++)
        {
            buffers[i].setColor(16777215);
            buffers[i].fillRect(0, 0, 240, 320);
        }

        // Only buffer 0 gets terrain; buffer 1 stays white until drawScene fills it from buffer 0.
        for (int i = 0; i < obstacles.length; i++)
            if (!obstacles[i].isOffScreen())
                obstacles[i].draw(buffers[0]);

        for (int i = 0; i < barriers.length; i++)
            if (!barriers[i].isOffScreen())
                barriers[i].paint(buffers[0]);

        for (int i = 0; i < mudPatches.length; i++)
            if (!mudPatches[i].isOffScreen())
                mudPatches[i].paint(buffers[0]);

        // The first drawScene then writes into buffer 1 and copies buffer 0.
        bufferIndex = 1;
        System.out.println("initBuff()");
    }
}
