package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MiniMap {

	public Image miniMapImage;
	Skier player;
	SkierSprite[] enemies;	
	private int[][] path;
	int offsetX;
	int offsetY;
	int cellSize;

	public MiniMap(ImageCache assets, Skier player, SkierSprite[] enemies,int[][] path) {
		this.player = player;
		this.enemies = enemies;		
		this.path = path; 
		init();
		
		// A failed load is only printed, and miniMapImage stays null.
		try {
			if(GameProgress.stageIndex == 10) {
				miniMapImage = assets.getImage("/game/miniMap" + (GameProgress.stageIndex-1) + ".png");
			} else {
				miniMapImage = assets.getImage("/game/miniMap" + GameProgress.stageIndex + ".png");
			}
		} catch (Exception exception) {
			System.out.println("miniMap error");
		}
	}
	
	private void init() {
		cellSize = 24;
		// GameProgress.stageIndex indexes the spawn table, so it must be a valid row there.
		offsetX = LevelData.miniMapPositions[GameProgress.stageIndex][0];   
		offsetY = LevelData.miniMapPositions[GameProgress.stageIndex][1];
		// Smallest value in the first column of the path
		int highestCell = path[0][0]; 
				for(int iterator = 0; iterator < path.length;iterator++) { 
					
					if(highestCell > path[iterator][0]) 
						highestCell = path[iterator][0];
				} 
				
				
				System.out.println(highestCell);
	}


	/**
	 * The image's top centre is drawn at (offsetX, offsetY), the course start. A skier at world
	 * (x, y) is drawn at (offsetX + (x - 95) / cellSize, offsetY + (y - 180) / cellSize), measured
	 * from (95, 180) where PlayerSkier always starts. LevelData keeps each goal on screen: the
	 * 3520 pixels from start to goal in stage 9 take 146 pixels, from offsetY 108 down to 254.
	 */
	public final void draw(Graphics g) {
		// Anchor 17 is HCENTER|TOP.
		g.drawImage(miniMapImage, offsetX, offsetY, 17);
		// Enemies in blue first, so the player's red dot stays on top where they meet. Each dot
		// is 3x3 around the skier's point.
		g.setColor(0x0000FF);
		for (int i = 0; i < enemies.length; i++)
			g.fillRect(offsetX + (enemies[i].x - 95) / cellSize - 1, offsetY + (enemies[i].y - 180) / cellSize - 1, 3, 3);
		g.setColor(0xFF0000);
		g.fillRect(offsetX + (player.x - 95) / cellSize - 1, offsetY + (player.y - 180) / cellSize - 1, 3, 3);
	}
}
